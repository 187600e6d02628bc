/*
 * Contract for converting one source object into a single view model.
 */
package com.zenvelix.firststation.home.wrapper;

import com.taobao.trip.gemini.IGeminiViewModel;

public interface IGeminiItemConverter<T> {
    IGeminiViewModel converter(T data);
}
