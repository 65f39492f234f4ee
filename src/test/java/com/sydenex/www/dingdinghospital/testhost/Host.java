package com.sydenex.www.dingdinghospital.testhost;

import hospitalbackend.HospitalBackend;

/** Starts the backend stand-in once per JVM on a free port of 127.0.0.1 and points the app at it. */
public final class Host {
    private static HospitalBackend backend;

    private Host() {
    }

    public static synchronized HospitalBackend backend() {
        if (backend == null) {
            try {
                backend = new HospitalBackend(0);
                backend.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("dingding.host", "http://127.0.0.1:" + backend.getPort());
        }
        return backend;
    }
}
