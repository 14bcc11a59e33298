package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.common.State;

import java.io.UnsupportedEncodingException;

/**
 * A simple {@link State} implementation. Bytes array and string can be stored and accessed using this implementation.
 * String will be encoded in UTF-8, so it will be decoded from UTF-8 to be returned by method {@link #toString()}.
 */
public class StateImp implements State {

  /** Encoding to use to transform the {@link State} String value. */
  private static final String STATE_ENCODING = "UTF-8";

  /** Byte array empty: <code>new byte[]{}</code>. */
  private static final byte[] EMPTY_BYTE_ARRAY = new byte[] {};

  /** String empty: <code>""</code>. */
  private static final String EMPTY_STRING = "";

  /** The current state/timestamp data. */
  private byte[] data = StateImp.EMPTY_BYTE_ARRAY;

  /**
   * Constructs an instance of this implementation using provided bytes array.
   * @param data can be <code>null</code>.
   */
  public StateImp(final byte[] data) {
    // Null data becomes an empty array, so getStateData never returns null.
    setStateData(data);
  }

  /**
   * Constructs an instance of this implementation using provided string value.
   * @param value the string value
   */
  public StateImp(final String value) {
    setStateData(value);
  }

  /** {@inheritDoc}. */
  public void setStateData(final byte[] data) {
    // The array is kept by reference, not copied, so later changes by the caller show through.
    this.data = (data == null) ? StateImp.EMPTY_BYTE_ARRAY : data;
  }

  /** {@inheritDoc}. */
  public void setStateData(final String value) {
    try {
      // Null and "" are both stored as an empty array, so asString returns "" for both.
      this.data = (value == null || value.length() == 0) ? StateImp.EMPTY_BYTE_ARRAY
          : value.getBytes(StateImp.STATE_ENCODING);
    } catch (final UnsupportedEncodingException e) {
      // UTF-8 is always supported by the Java platform, so in practice this branch is not reached.
      this.data = StateImp.EMPTY_BYTE_ARRAY;
    }
  }

  /** {@inheritDoc}. */
  public byte[] getStateData() {
    return this.data;
  }

  /** {@inheritDoc}. */
  public String asString() {
    try {
      // Empty data yields "" without decoding.
      return this.data.length == 0 ? StateImp.EMPTY_STRING : new String(this.data, StateImp.STATE_ENCODING);
    } catch (final UnsupportedEncodingException e) {
      return null;
    }
  }

  @Override
  public String toString() {
    return asString();
  }
}
