/*
 * Shared table names and the schema version used by the database helper and adapter.
 */
package hris.to.iopel;

public class Common {
	public static final String TABLE_OLD = "firstGen";
	public static final String TABLE_NEW = "secondGen";
	public static final String TABLE_SAVED_ERRORS = "savedErrors";

	public static final String TABLE_P0 = "p0";
	public static final String TABLE_MODELS = "models";
	public static final String TABLE_CARS = "iopel_table_cars";

	

	/**
	 * Also names the CSV asset versions loaded on upgrade, and raising it makes SQLiteOpenHelper
	 * run onUpgrade.
	 */
	public static final int DB_VERSION = 2;
	
}
