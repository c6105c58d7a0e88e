/*
 * Holds static string arrays shared app-wide as list text; LISTVIEWTXT starts as null.
 */
package com.daltevo.internet.doctor.model;

public class DataModel {

	//数据
	public static String[] LISTVIEWTXT;
	public static String [][] MORELISTVIEWTXT = new String[60][70];
	public static String [][] MORELISTVIEWTXTID = new String[70][60];

}
