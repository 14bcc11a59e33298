package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.common.State;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/** A {@link State} that contains a {@link Long} value. */
public class NumericState extends StateImp {

  /** Creates a new instance of the {@link State}. */
  public NumericState(final long l) {
    // The value is stored as 8 big-endian bytes (the ByteBuffer default). For example, 1L becomes
    // seven zero bytes followed by 0x01.
    super(ByteBuffer.allocate(8).putLong(l).array());
  }

  /**
   * Get the {@link State} as a Long Value.
   * @param s is a {@link State}, it can not be null.
   * @return the {@link State} as a Long Value.
   * @throws IllegalStateException if there is a problem with
   *         <code>state</code> data or if <code>state</code> is null.
   */
  public static long asLong(final State s) {
    try {
      // Reads the first 8 bytes as big-endian; any further bytes are ignored. Fewer than 8 bytes,
      // including an empty state, raise BufferUnderflowException.
      return ByteBuffer.wrap(s.getStateData()).getLong();
    } catch (final BufferUnderflowException e) {
      throw new IllegalStateException(e);
    } catch (final IndexOutOfBoundsException e) {
      throw new IllegalStateException(e);
    } catch (final NullPointerException e) {
      throw new IllegalStateException("Null State", e);
    }
  }

  /**
   * Returns the long value of state.
   * @return the long value of state.
   * @throws IllegalStateException if this stateData is not containing a long value.
   */
  public long asLong() {
    return NumericState.asLong(this);
  }
}
