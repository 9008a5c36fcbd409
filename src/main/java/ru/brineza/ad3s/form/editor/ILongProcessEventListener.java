package ru.brineza.ad3s.form.editor;

/**
 * Told when a long process of the memory model starts or ends.
 */
public interface ILongProcessEventListener {

    public void updateStatusOfProcessing();

}
