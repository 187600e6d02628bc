/* Stand-in for the host's list framework: the model of one list row, naming the component that shows it. */
package com.taobao.trip.gemini;

import java.io.Serializable;

public interface IGeminiViewModel extends Serializable {
    Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent();
}
