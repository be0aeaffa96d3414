/*
 * Holds one saved car row: id, name, model, year and engine state. The constructor sets them once,
 * and getters expose them read-only.
 */
package hris.to.iopel;

public class Cars {
	private int m_nId = -1;
	private String m_sName = "";
	private String m_sModel = "";
	private int m_nYear = -1;
	private int m_nEngineState = -1;
	
	/**
	 * The Integer parameters are unboxed into int fields, so a null argument throws
	 * NullPointerException.
	 */
	Cars(Integer nId,String sName,String sModel,Integer nYear,Integer nEngineState)
	{
		m_nId = nId;
		m_sName = sName;
		m_sModel = sModel;
		m_nYear = nYear;
		m_nEngineState = nEngineState;
	}
	
	public int getId()
	{
		return m_nId;
	}
	
	public String getName()
	{
		return m_sName;
	}
	
	public String getModel()
	{
		return m_sModel;
	}
	
	public int getYear()
	{
		return m_nYear;
	}
	
	public int getEngineState()
	{
		return m_nEngineState;
	}

}
