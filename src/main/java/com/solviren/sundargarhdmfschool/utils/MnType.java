package com.solviren.sundargarhdmfschool.utils;

/**
 * Row kinds of MnAdapter: a divider line, a group heading, or an entry under a heading.
 */
public enum MnType {
    DIV, HEAD, SUB
}
