/*
 * Empty class with no fields, constructors or methods declared.
 */
package ru.brineza.ad3s.model.fpga.parser;

public class FileAttrList {
}
