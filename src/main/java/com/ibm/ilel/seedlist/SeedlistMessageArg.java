package com.ibm.ilel.seedlist;

import java.io.Serializable;
import java.util.Date;

/**
 *
 * SeedlistMessageArg objects should only be used when creating non-hardcoded
 * messages (E.g. XXXX=The user {0} ....).  By creating these objects, the
 * developer allows the SeedlistMessage (and SeedlistException) system to
 * correctly format the object data, allowing for substitution at a later
 * time in processing.  SeedlistMessageArg objects are serializable.  The
 * data within SeedlistMessageArg objects should either be primitives or
 * well understood objects accessible to the remote user.  "toString" methods
 * will be used on these remote objects.  This requirement is due to the fact
 * that these message objects may be flattened or serialized to the caller.
 */
public class SeedlistMessageArg implements Serializable
{
	/** The date object type.		 */
	public static final int TYPE_DATE = 1;

	/** The double object type.		 */
	public static final int TYPE_DOUBLE = 2;

	/** The long object type.			 */
	public static final int TYPE_LONG = 3;

	/** The String object type.		 */
	public static final int TYPE_STRING = 4;

	/** The Object type.					 */
	public static final int TYPE_OBJECT = 5;

	/**
	 * type records which constructor was used. Each typed getter returns null when it does not
	 * match.
	 */
	private int type;
	private Object value;

	/**
	 * Changing this value stops arguments serialized under the old value from being deserialized.
	 */
	private static final long serialVersionUID = -2481810050547871049L;

	/**
	 * Construct an argument object based on a Date.
	 *
	 * @param date a Java date object.
	 */
	public SeedlistMessageArg(Date date)
	{
		this.value = date;
		this.type = TYPE_DATE;
	}

	/**
	 * Construct an argument object based on a float.
	 *
	 * @param f a float value.
	 */
	public SeedlistMessageArg(float f)
	{
		// The float is widened to double. 0.1f is stored as 0.10000000149011612.
		this.value = new Double( f );
		this.type = TYPE_DOUBLE;
	}

	/**
	 * Construct an argument object based on a double.
	 *
	 * @param d a double value number.
	 */
	public SeedlistMessageArg(double d)
	{
		this.value = new Double( d );
		this.type = TYPE_DOUBLE;
	}

	/**
	 * Construct an argument object based on a byte.
	 *
	 * @param b a byte value.
	 */
	public SeedlistMessageArg(byte b)
	{
		// Byte, short and int are all widened to Long, so getType cannot tell them apart and
		// getLong returns the value for each.
		this.value = new Long(b);
		this.type = TYPE_LONG;
	}

	/**
	 * Construct an argument object based on a short.
	 *
	 * @param s a short value.
	 */
	public SeedlistMessageArg(short s)
	{
		this.value = new Long(s);
		this.type = TYPE_LONG;
	}

	/**
	 * Construct an argument object based on an integer.
	 *
	 * @param i an integer value.
	 */
	public SeedlistMessageArg(int i)
	{
		this.value = new Long(i);
		this.type = TYPE_LONG;
	}

	/**
	 * Construct an argument object based on a long.
	 *
	 * @param l a long integer value number.
	 */
	public SeedlistMessageArg(long l)
	{
		this.value = new Long(l);
		this.type = TYPE_LONG;
	}

	/**
	 * Construct an argument object based on a String.
	 *
	 * @param str a Java string.
	 */
	public SeedlistMessageArg(String str)
	{
		// A null string is stored as is. toString shows "String: [null]" and MessageFormat prints
		// "null".
		this.value = str;
		this.type = TYPE_STRING;
	}

	/**
	 * Construct an argument object based on a object (will be stored as a String).
	 *
	 * @param object an Object
	 */
	public SeedlistMessageArg(Object object)
	{
		// Only the string form is kept, so the argument serializes whatever the original type was.
		// A null object throws NullPointerException. A boxed Integer(5) also lands here, since the
		// primitive overloads need unboxing. It is stored as the String "5" and gets no number
		// formatting.
		this.value = object.toString();
		this.type  = TYPE_OBJECT;
	}

	/**
	 * Gets the date from this object.
	 *
	 * @return	the date value if the data matches the requestor
	 * type, otherwise null is returned.
	 */
	public Date getDate()
	{
		if (type == TYPE_DATE)
		{
			return (Date) value;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Gets the double from this object.
	 *
	 * @return	the Double value if the data matches the requestor
	 * type, otherwise null is returned.
	 */
	public Double getDouble()
	{
		if (type == TYPE_DOUBLE)
		{
			return (Double) value;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Gets the long from this object.
	 *
	 * @return	the Long value if the data matches the requestor
	 * type, otherwise null is returned.
	 */
	public Long getLong()
	{
		if (type == TYPE_LONG)
		{
			return (Long) value;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Gets the string from this object.
	 *
	 * @return	the String value if the data matches the requestor
	 * type, otherwise null is returned.
	 */
	public String getString()
	{
		if (type == TYPE_STRING)
		{
			return (String) value;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Gets the object form of this SeedlistMessageArg.
	 *
	 * @return	the Java object form of this message argument
	 */
	public Object getObject()
	{
		return value;
	}

	/**
	 * Gets the type of the SeedlistMessageArg object.
	 *
	 * @return int the object type from one of the following:
	 * <ul>
	 * 		<li>TYPE_DATE</li>
	 * 		<li>TYPE_DOUBLE</li>
	 * 		<li>TYPE_LONG</li>
	 * 		<li>TYPE_STRING</li>
	 * 		<li>TYPE_OBJECT</li>
	 * </ul>
	 */
	public int getType()
	{
		return type;
	}

  /**
   * <p>Creates a string representation of this SeedlistMessageArg object.</p>
   *
   * @return String   this object converted to a string.
   */
  public String toString()
  {
  	if (type == TYPE_DATE)
  	{
  		// The date is shown as milliseconds since the epoch, not as a formatted date.
  		return "Date: [" + ((Date) value).getTime() + "]";
  	}
  	else if (type == TYPE_DOUBLE)
  	{
  		return "Double: [" + ((Double) value).doubleValue() + "]";
  	}
  	else if (type == TYPE_LONG)
  	{
  		return "Long: [" + ((Long) value).longValue() + "]";
  	}
  	else if (type == TYPE_STRING)
  	{
  		return "String: [" + value + "]";
  	}
  	else if (type == TYPE_OBJECT)
  	{
  		return "Object: [" + String.valueOf(value) + "]";
  	}
  	else
  	{
  		return "Unknown";
  	}
  }
}
