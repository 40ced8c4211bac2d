/*
 * Deserializes JSON into the runtime class of the instance itself, or into a list of it, casting
 * the result to T.
 */
package com.bellalor.jiatingfubao.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bellalor.jiatingfubao.common.exception.SystemException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 此类用于解析json数据，并返回相应实体对象
 */
public class JsonTest<T> {
	
	/**
	 * 返回basebean对象
	 */
	public T getParsedObj(String jsonData) throws SystemException {
    	Gson gson = new Gson();
    	try {
        	// getClass() gives the actual subclass, so its own fields are filled; failures become
        	// SystemException.data.
        	return (T) gson.fromJson(jsonData, this.getClass());
    	} catch (Exception e) {
    		throw SystemException.data(e);
    	}
    }
    
	/**
	 * 返回basebean对象集合
	 */
    public List<T> getParsedObjList(String jsonData) throws SystemException {
    	Gson gson = new Gson();
    	// Here exceptions are not wrapped; they reach the caller unchanged.
    	Type listType = TypeToken.getParameterized(List.class, this.getClass()).getType();
    	List<T> listObj = gson.fromJson(jsonData, listType);
    	
        return listObj;
    }
}
