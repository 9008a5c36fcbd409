package ru.brineza.ad3s.form;

import javax.swing.ImageIcon;

/**
 * The program's icons. main.png is a blank placeholder.
 */
public class Icons {

    public static final ImageIcon mainIcon = new ImageIcon(Icons.class.getResource("main.png"));

}
