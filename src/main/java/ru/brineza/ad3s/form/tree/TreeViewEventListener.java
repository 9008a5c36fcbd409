/*
 * Callback contract that receives a TreeModel for updating a tree view.
 */
package ru.brineza.ad3s.form.tree;

import javax.swing.tree.TreeModel;

public interface TreeViewEventListener {
    
    public void updateTreeView(TreeModel treeModel);
    
}
