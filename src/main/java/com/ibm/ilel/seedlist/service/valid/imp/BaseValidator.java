/*
 * Holds the property name that subclasses look up in the request properties, plus the shared "is
 * defined" test.
 */
package com.ibm.ilel.seedlist.service.valid.imp;

import com.ibm.ilel.seedlist.service.actions.Action;
import com.ibm.ilel.seedlist.service.valid.Validator;

/**
 * Abstract Validator
 */
public abstract class BaseValidator implements Validator {

	private String name;
	
	public BaseValidator(Action.ActionProperty prop) {
		this(prop.name());
	}

	public BaseValidator(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	public String getDefault()
	{
		// Validators without a default throw here.
		throw new UnsupportedOperationException("No default for " + getName() + " validator");
	}
	
	protected boolean isPropertyDefined( String str ) {
		// Only null and "" count as undefined; a blank " " is defined.
		return str != null && str.length() != 0;
	}
}
