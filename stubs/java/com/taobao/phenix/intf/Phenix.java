/* Stand-in for the host's image loader: entry point handing out one request per URL. */
package com.taobao.phenix.intf;

public class Phenix {
    private static final Phenix instance = new Phenix();

    public static Phenix instance() {
        return instance;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(url);
    }
}
