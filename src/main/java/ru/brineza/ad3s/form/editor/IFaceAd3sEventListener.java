/*
 * Callback contract with a single no-argument method, updateValues.
 */
package ru.brineza.ad3s.form.editor;

public interface IFaceAd3sEventListener {
    
    public void updateValues();
   
}
