/*
 * Holds one generic name with its numeric ID, which start as -1 and an empty name until the
 * setters fill them.
 */
package com.norverix.rx.omandrugindex_freeedition;

public class genericItemsClass {
    private int _id=-1;
    private String _genericname="";

    public genericItemsClass()
    {

    }

    public void setGenericName(String nm)
    {
        _genericname=nm;
    }
    public String getGenericName()
    {
        return _genericname;
    }
    public void setID(int idnum)
    {
        _id=idnum;
    }
    public int getID()
    {
        return _id;
    }


}
