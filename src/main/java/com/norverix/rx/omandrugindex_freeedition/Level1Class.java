/*
 * Holds one level-1 entry as a code and its detail text, both empty strings until set.
 */
package com.norverix.rx.omandrugindex_freeedition;

public class Level1Class {
    private String _code = "";
    private String _detail = "";

    public void setCode(String cd){
        _code = cd;
    }
    public String getCode(){
        return _code;
    }

    public void setDetails(String dt){
        _detail = dt;
    }
    public String getDetail(){
        return _detail;
    }

}
