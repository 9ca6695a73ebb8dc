/*
 * Plain holder for a period's start and end, kept as unparsed text.
 */
package com.elnobex.app.modules.smartphone.fidelity.pojo;

public class FidelityDate {
    public String start, end;
}
