/*
 * Holds one medicine row for the trade-name list: an id, trade name, form, strength and
 * dosage-icon text, set one field at a time through setters and read back through getters.
 */
package com.norverix.rx.omandrugindex_freeedition;

/**
 * Represents the medicine information class
 */

public class tradeNameClass
{
   /**
    * -1 marks an id never set; parseTradeNameClass fills it from the SlNo column.
    */
   private int    _id=-1;

    private String _tradename="";
    private String _strength="";
    private String _form="";
    private String _grc;
    private String _dosageIcon="";

    public tradeNameClass()
    {
    }

    public void    setTradeName(String nm)      {_tradename= nm;}
    public String  getTradeName()              {return _tradename;}

    public void    setForm(String frm)         {_form= frm;}
    public String  getForm()                   {return _form;}

    public void    setStrength(String strn)    {_strength= strn;}
    public String  getStrength()               {return _strength;}

    public void    setID(int idnum)            {_id= idnum;}
    public int  getID()                        {return _id;}

    public void    setDosageIcon(String dosageIcon)    {this._dosageIcon= dosageIcon;}
    public String  getDosageIcon()                   {return _dosageIcon;}
}
