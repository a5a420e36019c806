/*
 * Holds one medicine's texts in static fields, so the whole process has a single current medicine.
 * setFromRow overwrites all eighteen fields from the Medicines row under a cursor. The static
 * getters hand those values to whatever reads them afterwards. A later setFromRow call replaces
 * what earlier readers saw.
 */
package com.norverix.rx.omandrugindex_freeedition;

import android.database.Cursor;

/**
 * The medicine shown by the profile pages. MedicineProfiler fills it from one Medicines row, and
 * the fragments read it through the static getters. Every field is "" until then.
 */
public class Medicine {
    /**
     * These fields are static, so a value lasts from one profile to the next until setFromRow runs
     * again. Before the first call, every getter returns the empty string.
     */
    private static String _tradename = "";
    private static String _genericname = "";
    private static String _packsize = "";
    private static String _publicprice = "";
    private static String _agent = "";
    private static String _manufacturer = "";
    private static String _description = "";
    private static String _indication = "";
    private static String _pharmacodynamics = "";
    private static String _mechanism = "";
    private static String _toxicity = "";
    private static String _metabolism = "";
    private static String _absorption = "";
    private static String _halflife = "";
    private static String _proteinbinding = "";
    private static String _routeofelimination = "";
    private static String _volumeofdistribution = "";
    private static String _clearance = "";

    /**
     * Copies the Medicines row at the cursor's position; columns are found by name.
     */
    static void setFromRow(Cursor c) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the row lacks a column. When
        // that happens, the fields before that column have already been overwritten and the rest
        // keep their old values. A SQL NULL comes back as null from getString, so a getter can
        // return null rather than the empty string.
        _tradename = c.getString(c.getColumnIndexOrThrow("PackageName"));
        _genericname = c.getString(c.getColumnIndexOrThrow("GenericName"));
        _packsize = c.getString(c.getColumnIndexOrThrow("PackageSize"));
        _publicprice = c.getString(c.getColumnIndexOrThrow("PublicPrice"));
        _agent = c.getString(c.getColumnIndexOrThrow("Agent"));
        _manufacturer = c.getString(c.getColumnIndexOrThrow("Manufacturer"));
        _description = c.getString(c.getColumnIndexOrThrow("Description"));
        _indication = c.getString(c.getColumnIndexOrThrow("Indication"));
        _pharmacodynamics = c.getString(c.getColumnIndexOrThrow("Pharmacodynamics"));
        _mechanism = c.getString(c.getColumnIndexOrThrow("Mechanism"));
        _toxicity = c.getString(c.getColumnIndexOrThrow("Toxicity"));
        _metabolism = c.getString(c.getColumnIndexOrThrow("Metabolism"));
        _absorption = c.getString(c.getColumnIndexOrThrow("Absorption"));
        _halflife = c.getString(c.getColumnIndexOrThrow("HalfLife"));
        _proteinbinding = c.getString(c.getColumnIndexOrThrow("ProteinBinding"));
        _routeofelimination = c.getString(c.getColumnIndexOrThrow("RouteOfElimination"));
        _volumeofdistribution = c.getString(c.getColumnIndexOrThrow("VolumeOfDistribution"));
        _clearance = c.getString(c.getColumnIndexOrThrow("Clearance"));
    }

    /**
     * Each getter returns the value last stored. Where a getter's name differs from its column,
     * the mapping is: TradeName reads PackageName and PackSize reads PackageSize.
     */
    public static String TradeName()            {return _tradename;}
    public static String GenericName()          {return _genericname;}
    public static String PackSize()             {return _packsize;}
    public static String PublicPrice()          {return _publicprice;}
    public static String Agent()                {return _agent;}
    public static String Manufacturer()         {return _manufacturer;}
    public static String Description()          {return _description;}
    public static String Indication()           {return _indication;}
    public static String PharmacoDynamics()     {return _pharmacodynamics;}
    public static String Mechanism()            {return _mechanism;}
    public static String Toxicity()             {return _toxicity;}
    public static String Metabolism()           {return _metabolism;}
    public static String Absorption()           {return _absorption;}
    public static String HalfLife()             {return _halflife;}
    public static String ProteinBinding()       {return _proteinbinding;}
    public static String RouteOfElimination()   {return _routeofelimination;}
    public static String VolumeOfDistribution() {return _volumeofdistribution;}
    /**
     * Returns the value copied from the Clearance column.
     */
    public static String Clerance()             {return _clearance;}
}
