/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalrovan.scity.card.widget;

public class SlidListView {
}
