package com.vn.pelrira.core.models;

/**
 * Class describe json model
 */
public class GTJsonModel {
}
