/*
 * Contract for converting one source object into a list of view models.
 */
package com.zenvelix.firststation.home.wrapper;

import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.List;

public interface IFirstStationConverter<T> {
    List<IGeminiViewModel> converter(T data);
}
