package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * An entry of LifeBlessList "list". No caller reads a member yet (the life list uses BlessListItem).
 */
public class LifeBlessItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
