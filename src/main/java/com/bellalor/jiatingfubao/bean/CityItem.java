package com.bellalor.jiatingfubao.bean;

/**
 * A city of the city list (JsonParser.getcityList). No caller reads a member yet.
 */
public class CityItem {
}
