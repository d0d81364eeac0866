/*
 * Gives Gson the Set of Integer type for jsonToIntSet.
 */
package ru.s7.btoaintouch.data.database.mapper;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class IntSetTypeToken extends TypeToken<Set<? extends Integer>> {
  IntSetTypeToken() {
  }
}
