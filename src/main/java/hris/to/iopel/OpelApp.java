/*
 * Holds one Dispatcher, created with the application, that each screen reaches through the
 * application context.
 */
package hris.to.iopel;

import android.app.Application;

public class OpelApp extends Application {

    private Dispatcher m_pDispatcher;

    public OpelApp() {
        m_pDispatcher = new Dispatcher();
    }

    public Dispatcher getDispatcher() {
        return m_pDispatcher;
    }
}
