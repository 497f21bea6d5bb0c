/*
 * Mutable pair of a name and an integer index; the no-argument form holds an empty name and 0.
 */
package com.ixravel.castbox.Content;

public class NamedIndex {
	
	public String name;
	public int index;
	
	public NamedIndex(){
		name = "";
		index  = 0;
	}
	
	public NamedIndex(String name, int index){
		this.name = name;
		this.index = index;
	}

}
