package com.example.tagdisplay4.host;

import backendstub.BackendStub;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The Robolectric runner of the tests and the start program: starts the backend stand-in once,
 * and leaves org.apache.http to httpclient (android-all's copy cannot do https here) and
 * backendstub to the host class loader, so the sandbox and the tests share the stand-in's state.
 * robolectric.properties adds the shadows that let a tab page show its tabs (TabHostShadows).
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        BackendStub.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // This builds on the default configuration, so its other loading rules still apply.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("backendstub.")
                .build();
    }
}
