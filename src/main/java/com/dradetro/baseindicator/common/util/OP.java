/*
 * Elementwise arithmetic and comparison over series of doubles, always returning new lists and
 * never changing the inputs. Most list forms loop over indices and either call the scalar get for
 * one WHICH operation or apply their own inline rule. Comparison and logic results are 1.0 for
 * true and 0.0 for false, so they can feed and, or, or further arithmetic. Output length follows
 * the first list: get and the varargs arithmetic forms fail on a shorter later list, the two-list
 * comparisons reject unequal sizes up front, and and/or treat missing entries as false.
 */
package com.dradetro.baseindicator.common.util;

import java.util.ArrayList;
import java.util.List;

//给数组/列表做加减乘除等四则运算和大小判断
public class OP {
	/**
	 * Selects the operation in the scalar get; the comparison and logic members yield 1 or 0
	 * rather than booleans.
	 */
	public enum WHICH {
		PLUS, MINUS, MULTIPLY, DIVISION,GT,LT,EQ,NOT_EQ,GT_EQUAL,LT_EQUAL,AND,OR;
	}
	
	/**
	 * Applies the scalar get between each element and the fixed b, e.g. [1,2] MINUS 1 gives [0,1];
	 * an empty L gives an empty list.
	 */
	public static List<Double> get(List<Double> L, double b, WHICH which) {
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < L.size(); i++) {
			list.add(get(L.get(i), b, which));
		}
		return list;
	}

	/**
	 * Pairs elements by index; L2 must be at least as long as L1, and extra L2 elements are
	 * ignored.
	 */
	public static List<Double> get(List<Double> L1, List<Double> L2, WHICH which) {
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < L1.size(); i++) {
			list.add(get(L1.get(i),L2.get(i), which));
		}
		return list;
	}
	/**
	 * Like the first overload but with the scalar on the left, which matters for MINUS, DIVISION
	 * and comparisons: 10 MINUS [1,2] gives [9,8].
	 */
	public static List<Double> get(double a, List<Double> L, WHICH which) {
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < L.size(); i++) {
			list.add(get(a, L.get(i), which));
		}
		return list;
	}
	/**
	 * Arithmetic follows plain IEEE rules here, so DIVISION by 0 gives Infinity or NaN; the zero
	 * check lives only in the varargs get.
	 */
	public static double get(double _a, double _b, WHICH which) {
		if (which == WHICH.PLUS) {
			return _a + _b;
		} else if (which == WHICH.MINUS) {
			return _a - _b;
		} else if (which == WHICH.MULTIPLY) {
			return _a * _b;
		} else if (which == WHICH.DIVISION) {
			return _a / _b;
		} else if(which == WHICH.GT){
			// A NaN operand makes the comparison NaN rather than 0, so a missing value stays
			// missing in the result series.
			if (Double.isNaN(_a) || Double.isNaN(_b)) {
				return Double.NaN;
			}else if (_a > _b) {
				return 1;
			}else {
				return 0;
			}
		}else if(which == WHICH.LT){
			if (Double.isNaN(_a) || Double.isNaN(_b)) {
				return Double.NaN;
			}else if (_a < _b) {
				return 1;
			}else {
				return 0;
			}
		}else if(which == WHICH.EQ){
			// Two NaNs count as equal here, whereas Java NaN == NaN is false.
			if (Double.isNaN(_a) && Double.isNaN(_b) ) {
				return 1;
			}else  if (!Double.isNaN(_a) && !Double.isNaN(_b) && _a == _b ) {
				return 1;
			}else {
				return 0;
			}
		}else if(which == WHICH.NOT_EQ){
			if ((!Double.isNaN(_a) && Double.isNaN(_b)) || (Double.isNaN(_b) && !Double.isNaN(_b) )) {
				return 1;
			}else if(Double.isNaN(_a) && Double.isNaN(_b) ) {
				return 0;
			}else if(_a != _b){
				return 1;
			}else {
				return 0;
			}
		}else if(which == WHICH.GT_EQUAL){
			if (Double.isNaN(_a) || Double.isNaN(_b)) {
				return Double.NaN;
			}else if (_a >= _b) {
				return 1;
			}else {
				return 0;
			}
		}else if(which == WHICH.LT_EQUAL){
			if (Double.isNaN(_a) || Double.isNaN(_b)) {
				return Double.NaN;
			}else if (_a <= _b) {
				return 1;
			}else {
				return 0;
			}
		}else if(which == WHICH.AND){
			if (Double.isNaN(_a) || Double.isNaN(_b)) {
				return Double.NaN;
			}else if (_a == 1 && _b == 1) {
				return 1;
			}else {
				return 0;
			}
		}else if(which == WHICH.OR){
			if (Double.isNaN(_a) || Double.isNaN(_b)) {
				return Double.NaN;
			}else if (_a == 1 || _b == 1) {
				return 1;
			}else {
				return 0;
			}
		}else {
			return 0;
		}
	}

	/**
	 * Repeats a len times, for pairing a constant with a series in the two-list forms; len of 0 or
	 * less gives an empty list.
	 */
	public static List<Double> toList(double a,int len){
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < len; i++) {
			list.add(a);
		}
		return list;
	}
	@SafeVarargs
	public static List<Double> sum(List<Double>... lists) {
		return get(WHICH.PLUS,lists);
	}

	@SafeVarargs
	public static List<Double> minus(List<Double>... lists) {
		return get(WHICH.MINUS,lists);
	}

	@SafeVarargs
	public static List<Double> multiply(List<Double>... lists) {
		return get(WHICH.MULTIPLY,lists);
	}
	/**
	 * Gives the same result as multiply(list, a); both multiply directly without going through
	 * get.
	 */
	public static List<Double> multiply(double a, List<Double> lists) {
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < lists.size(); i++) {
			list.add(lists.get(i) * a);
		}
		return list;
	}
	public static List<Double> multiply(List<Double> lists, double a) {
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < lists.size(); i++) {
			list.add(lists.get(i) * a);
		}
		return list;
	}
	@SafeVarargs
	public static List<Double> division(List<Double>... lists) {
		return get(WHICH.DIVISION,lists);
	}
	public static List<Double> division2(List<Double>... lists) {
		if (lists.length <= 0) {
			throw new IndexOutOfBoundsException("参数长度不能为0");
		}
		List<Double> list = new ArrayList<Double>();
		// Chains division left to right per index: [6],[2],[3] gives 6/2/3 = 1.
		int list_single_len = lists[0].size();
		for (int i = 0; i < list_single_len; i++) {
			double val = 0;
			for (int j = 0; j < lists.length; j++) {
				if (j== 0) {
					val = lists[j].get(i);
				}else {
					// A divisor whose magnitude is below 5e-7 resets the running value to 0
					// instead of dividing; later divisors still apply but keep it 0, so
					// [6],[1e-7],[3] gives 0.
					if(Math.abs(lists[j].get(i)) < Double.valueOf("0.0000005")){
						val = 0;
					}else{
						val = val/lists[j].get(i);
					}
				}
			}
			list.add(val);
		}
		return list;
	}
	/**
	 * Divides each element by a with no zero check, so a = 0 gives Infinity or NaN.
	 */
	public static List<Double> division(List<Double> lists, double a) {
		List<Double> list = new ArrayList<Double>();
		for (Double one : lists) {
			list.add((double)one/a);
		}
		return list;
	}
	/**
	 * Folds the lists left to right per index with one operation, e.g. MINUS on [10],[3],[2] gives
	 * 5; a single list comes back as a new list with the same values.
	 */
	public static List<Double> get(WHICH which,List<Double>... lists) {
		if (lists.length <= 0) {
			throw new IndexOutOfBoundsException("参数长度不能为0");
		}
		List<Double> list = new ArrayList<Double>();
		// Length comes from the first list; each later list must be at least this long, or get
		// throws.
		int list_single_len = lists[0].size();
		for (int i = 0; i < list_single_len; i++) {
			double val = 0;
			for (int j = 0; j < lists.length; j++) {
				if (j== 0) {
					val = lists[j].get(i);
				}else {
					if (which == WHICH.PLUS) {
						val = val + lists[j].get(i);
					}else if (which == WHICH.MINUS) {
						val = val - lists[j].get(i);
					}else if (which == WHICH.MULTIPLY) {
						val = val * lists[j].get(i);
					}else if (which == WHICH.DIVISION) {
						// A zero divisor sets the running value to 0 rather than Infinity; unlike
						// division2 only an exact 0 counts.
						if (lists[j].get(i) == 0) {
							val = 0;
						}else {
							val = val/lists[j].get(i);
						}
					}
				}
			}
			list.add(val);
		}
		return list;
	}
	
	
	
	
	/******************  判断大小相关  ***************/
	
	public static List<Double> gt(List<Double> a, List<Double> b) {
		// NaN elements compare false here and give 0, not the NaN that the scalar GT gives.
		if (a.size()!= b.size()) {
			throw new IndexOutOfBoundsException("数组长度不一致");
		}
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < a.size(); i++) {
			list.add(a.get(i)>b.get(i)?1.0:0);
		}
		return list;
	}
	
	public static List<Double> gt(List<Double> a, double b) {
		List<Double> list = new ArrayList<Double>();
		for (double _a : a) {
			list.add(_a>b?1.0:0);
		}
		return list;
	}
	public static List<Double> gt_eq(List<Double> a, List<Double> b) {
		if (a.size()!= b.size()) {
			throw new IndexOutOfBoundsException("数组长度不一致");
		}
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < a.size(); i++) {
			list.add(a.get(i)>=b.get(i)?1.0:0);
		}
		return list;
	}
	public static List<Double> gt_eq(List<Double> a, double b) {
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < a.size(); i++) {
			list.add(a.get(i)>=b?1.0:0);
		}
		return list;
	}
	
	public static List<Double> lt(List<Double> a, List<Double> b) {
		if (a.size()!= b.size()) {
			throw new IndexOutOfBoundsException("数组长度不一致");
		}
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < a.size(); i++) {
			list.add(a.get(i)<b.get(i)?1.0:0);
		}
		return list;
	}
	
	public static List<Double> lt(List<Double> a, double b) {
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < a.size(); i++) {
			list.add(a.get(i)<b?1.0:0);
		}
		return list;
	}
	public static List<Double> lt_eq(List<Double> a, double b) {
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < a.size(); i++) {
			list.add(a.get(i)<=b?1.0:0);
		}
		return list;
	}
	
	public static List<Double> lt_eq(List<Double> a, List<Double> b) {
		if (a.size()!= b.size()) {
			throw new IndexOutOfBoundsException("数组长度不一致");
		}
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < a.size(); i++) {
			list.add(a.get(i)<=b.get(i)?1.0:0);
		}
		return list;
	}
	
	public static List<Double> eq(List<Double> a, List<Double> b) {
		if (a.size()!= b.size()) {
			throw new IndexOutOfBoundsException("数组长度不一致");
		}
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < a.size(); i++) {
			// doubleValue forces a numeric comparison; == on the Double objects would test
			// identity instead.
			if(a.get(i).doubleValue()==b.get(i).doubleValue()){
				list.add(1.0);
			}else{
				list.add(0.0);
			}
		}
		return list;
	}
	
	public static List<Double> eq(List<Double> a, double b) {
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < a.size(); i++) {
			if(a.get(i)==b){
				list.add(1.0);
			}else{
				list.add(0.0);
			}
		}
		return list;
	}
	@SafeVarargs
	public static List<Double> and(List<Double>... lists) {
		List<Double> list = new ArrayList<Double>();
		if ( lists.length == 0) {
			return list;
		}
		int len = lists[0].size();
		for (int i = 0; i < len; i++) {
			boolean b = true;
			for (int j = 0; j < lists.length; j++) {
				// A list shorter than the first counts as not 1 at that index, giving 0 instead of
				// throwing; != 1 unboxes and compares numerically.
				if (lists[j].size() <= i || lists[j].get(i)!=1) {
					b = false;
					break;
				}
			}
			list.add(b?1.0:0);
		}
		return list;
	}
	
	
	/**
	 * 1 where any list holds 1 at that index, else 0; the length follows the first list, like and.
	 */
	@SafeVarargs
	public static List<Double> or(List<Double>... lists) {
		List<Double> list = new ArrayList<Double>();
		if (lists.length == 0) {
			return list;
		}
		for (int i = 0; i < lists[0].size(); i++) {
			boolean b = false;
			for (int j = 0; j < lists.length; j++) {
				if (lists[j].size() > i && lists[j].get(i) == 1) {
					b = true;
					break;
				}
			}
			list.add(b ? 1.0 : 0);
		}
		return list;
	}
}
