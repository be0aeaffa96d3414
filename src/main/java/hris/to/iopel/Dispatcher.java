/*
 * Holds application-wide state: the current lifecycle state and one DatabaseAdapter created on the
 * first setActivity call. getDbManager returns null until then, so setActivity must run before any
 * database use.
 */
package hris.to.iopel;

import android.app.Activity;

public class Dispatcher {

	public enum ApplicationState {asApplicationWillHide, asApplicationWillResume, asApplicationDefault}
	
	/**
	 * Starts as will-resume before any state is set.
	 */
	private ApplicationState m_nApplicationState = ApplicationState.asApplicationWillResume;
	
	private DatabaseAdapter m_pDatabaseManager = null;
	
	public Dispatcher ()
	{}
	
	public DatabaseAdapter getDbManager()
	{
		return m_pDatabaseManager;
	}
	
	public void setActivity(Activity activity) {
		
		if (m_pDatabaseManager == null)
			m_pDatabaseManager = new DatabaseAdapter(activity); //created only once
	}	
	
	public void setApplicationState(ApplicationState eState)
	{
		m_nApplicationState = eState;
	}
	
	public ApplicationState getApplicationState()
	{
		return m_nApplicationState;
	}
}
