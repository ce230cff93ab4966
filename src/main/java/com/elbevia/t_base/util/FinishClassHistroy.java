/*
 * Adds nothing to Base; it only gives Base's state its own type.
 */
package com.elbevia.t_base.util;

public class FinishClassHistroy extends Base {
}
