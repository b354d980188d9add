/*
 * Element-wise arithmetic, comparison and logic over lists of doubles, with comparison and logic
 * results encoded as 1.0 for true and 0.0 for false. The scalar get does the per-element work for
 * the three list-and-scalar get overloads and applies NaN rules per operator. The varargs get
 * folds any number of lists from left to right and backs sum, minus, multiply and division. The
 * gt, lt, eq and and helpers compare values directly with no NaN cases, so a NaN element gives 0.0
 * rather than NaN. Every method builds and returns a new list.
 */
package com.obranor.hw.util;

import java.util.ArrayList;
import java.util.List;

public class OP {

    /**
     * Selects the operation for both get forms; the varargs fold acts only on the four arithmetic
     * values.
     */
    public enum WHICH {
        PLUS, MINUS, MULTIPLY, DIVISION, GT, LT, EQ, NOT_EQ, GT_EQUAL, LT_EQUAL, AND, OR
    }

    /**
     * Each list element is the left operand and the scalar argument is the right one: [4, 9] with
     * 3 and MINUS gives [1, 6].
     */
    public static List<Double> get(List<Double> array, double left, WHICH which) {
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            data.add(get(array.get(i), left, which));
        }
        return data;

    }

    /**
     * The length follows left. right must have at least as many elements, otherwise right.get
     * throws IndexOutOfBoundsException, and any extra right elements are ignored.
     */
    public static List<Double> get(List<Double> left, List<Double> right, WHICH which) {
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < left.size(); i++) {
            data.add(get(left.get(i), right.get(i), which));
        }
        return data;

    }

    public static List<Double> get(double left, List<Double> right, WHICH which) {
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < right.size(); i++) {
            data.add(get(left, right.get(i), which));
        }
        return data;

    }

    public static double get(double left, double right, WHICH which) {
        // Starts at 0, so a null which matches no branch and returns 0.
        double data = 0;
        if (which == WHICH.PLUS) {
            data = left + right;
        } else if (which == WHICH.MINUS) {
            data = left - right;
        } else if (which == WHICH.MULTIPLY) {
            data = left * right;
        } else if (which == WHICH.DIVISION) {
            data = left / right;
        } else if (which == WHICH.GT) {
            // Ordering comparisons return NaN when either side is NaN, instead of answering 0 or
            // 1.
            if (Double.isNaN(left) || Double.isNaN(right)) {
                data = Double.NaN;
            } else {
                data = left > right ? 1 : 0;
            }
        } else if (which == WHICH.LT) {
            if (Double.isNaN(left) || Double.isNaN(right)) {
                data = Double.NaN;
            } else {
                data = left < right ? 1 : 0;
            }
        } else if (which == WHICH.EQ) {
            // Two NaNs count as equal here and give 1, whereas a single NaN gives 0.
            if (Double.isNaN(left) && Double.isNaN(right)) {
                data = 1;
            } else if (Double.isNaN(left) || Double.isNaN(right)) {
                data = 0;
            } else {
                data = left == right ? 1 : 0;
            }
        } else if (which == WHICH.NOT_EQ) {
            if (!Double.isNaN(left) && Double.isNaN(right) || Double.isNaN(right) && !Double.isNaN(right)) {
                data = 1;
            } else if (Double.isNaN(left) && Double.isNaN(right)) {
                data = 0;
            } else {
                data = left != right ? 1 : 0;
            }
        } else if (which == WHICH.GT_EQUAL) {

            if (Double.isNaN(left) || Double.isNaN(right)) {
                data = Double.NaN;
            } else {
                data = left >= right ? 1 : 0;
            }
        } else if (which == WHICH.LT_EQUAL) {
            if (Double.isNaN(left) || Double.isNaN(right)) {
                data = Double.NaN;
            } else {
                data = left <= right ? 1 : 0;
            }
        } else if (which == WHICH.AND) {
            if (Double.isNaN(left) || Double.isNaN(right)) {
                data = Double.NaN;
            } else {
                // Truth means exactly 1.0, so AND(2, 1) is 0 and OR(0, 0.5) is 0.
                if (left == 1.0 && right == 1.0) {
                    data = 1;
                } else {
                    data = 0;
                }
            }
        } else if (which == WHICH.OR) {
            if (Double.isNaN(left) || Double.isNaN(right)) {
                data = Double.NaN;
            } else {
                if (left == 1.0 || right == 1.0) {
                    data = 1;
                } else {
                    data = 0;
                }
            }
        }

        return data;
    }

    /**
     * A length of zero or less yields an empty list.
     */
    public static List<Double> toList(double data, int length) {
        List<Double> array = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            array.add(data);
        }
        return array;
    }

    @SafeVarargs
    public static List<Double> sum(List<Double>... array) {
        return get(OP.WHICH.PLUS, array);
    }

    @SafeVarargs
    public static List<Double> minus(List<Double>... array) {
        return get(OP.WHICH.MINUS, array);
    }

    @SafeVarargs
    public static List<Double> multiply(List<Double>... array) {
        return get(WHICH.MULTIPLY, array);
    }

    /**
     * Direct scalar scaling with the same result as get with MULTIPLY, but without the operator
     * dispatch.
     */
    public static List<Double> multiply(double arg1, List<Double> arg2) {
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < arg2.size(); i++) {
            data.add(arg1 * arg2.get(i));
        }
        return data;
    }

    public static List<Double> multiply(List<Double> arg1, double arg2) {
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < arg1.size(); i++) {
            data.add(arg1.get(i) * arg2);
        }
        return data;
    }

    @SafeVarargs
    public static List<Double> division(List<Double>... array) {
        return get(WHICH.DIVISION, array);
    }

    public static List<Double> get(WHICH which, List<Double>... array) {
        // Calling with no lists throws IndexOutOfBoundsException. Otherwise the first list's size
        // sets the result length, and later lists must be at least as long.
        if (array.length <= 0) {
            throw new IndexOutOfBoundsException("参数长度不能为0");
        }
        List<Double> data = new ArrayList<>();
        double res;
        // Example: minus([10, 8], [3, 1], [2, 2]) gives [5, 5].
        for (int i = 0; i < array[0].size(); i++) {
            res = 0;
            for (int j = 0; j < array.length; j++) {
                // The first list seeds the value. For GT, LT or any other non-arithmetic operator
                // the later lists are skipped and the first list's value is returned unchanged.
                if (j == 0) {
                    res = array[j].get(i);
                } else {
                    if (which == WHICH.PLUS) {
                        res = res + array[j].get(i);
                    } else if (which == OP.WHICH.MINUS) {
                        res = res - array[j].get(i);
                    } else if (which == OP.WHICH.MULTIPLY) {
                        res = res * array[j].get(i);
                    } else if (which == WHICH.DIVISION) {
                        // A zero divisor resets the running value to 0 and the fold continues, so
                        // [6] / [0] / [2] gives [0] instead of infinity.
                        if (array[j].get(i) == 0) {
                            res = 0;
                        } else {
                            res = res / array[j].get(i);
                        }
                    }
                }

            }
            data.add(res);
        }
        return data;
    }


    public static List<Double> gt(List<Double> array1, List<Double> array2) {
        // Unlike the get overloads, the two-list comparisons reject lists of different sizes up
        // front.
        if (array1.size() != array2.size())
            throw new IndexOutOfBoundsException("数组长度不一致");
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < array1.size(); i++) {
            data.add(array1.get(i) > array2.get(i) ? 1.0 : 0.0);
        }
        return data;
    }

    public static List<Double> gt_eq(List<Double> array1, List<Double> array2) {
        if (array1.size() != array2.size())
            throw new IndexOutOfBoundsException("数组长度不一致");
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < array1.size(); i++) {
            data.add(array1.get(i) >= array2.get(i) ? 1.0 : 0.0);
        }
        return data;
    }

    public static List<Double> gt_eq(List<Double> array1, double a) {
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < array1.size(); i++) {
            data.add(array1.get(i) >= a ? 1.0 : 0.0);
        }
        return data;
    }


    public static List<Double> lt(List<Double> array1, List<Double> array2) {
        if (array1.size() != array2.size())
            throw new IndexOutOfBoundsException("数组长度不一致");
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < array1.size(); i++) {
            data.add(array1.get(i) < array2.get(i) ? 1.0 : 0.0);
        }
        return data;
    }

    public static List<Double> lt(List<Double> array1, double a) {
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < array1.size(); i++) {
            data.add(array1.get(i) < a ? 1.0 : 0.0);
        }
        return data;
    }

    public static List<Double> lt_eq(List<Double> array1, List<Double> array2) {
        if (array1.size() != array2.size())
            throw new IndexOutOfBoundsException("数组长度不一致");
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < array1.size(); i++) {
            data.add(array1.get(i) <= array2.get(i) ? 1.0 : 0.0);
        }
        return data;
    }

    public static List<Double> eq(List<Double> array1, List<Double> array2) {
        if (array1.size() != array2.size())
            throw new IndexOutOfBoundsException("数组长度不一致");
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < array1.size(); i++) {
            // Values are unboxed before comparing, so equal Doubles held in different objects
            // match; NaN never equals NaN here, unlike the scalar EQ.
            if (array1.get(i).doubleValue() == array2.get(i).doubleValue()) {
                data.add(1.0);
            } else {
                data.add(0.0);
            }
        }
        return data;
    }

    /**
     * 与运算
     */
    @SafeVarargs
    public static List<Double> and(List<Double>... arrays) {
        List<Double> data = new ArrayList<>();
        // No lists gives an empty result instead of an exception, unlike the varargs get.
        if (arrays.length == 0) {
            return data;
        }
        int size = arrays[0].size();

        for (int i = 0; i < size; i++) {
            boolean isTru = true;
            for (int j = 0; j < arrays.length; j++) {
                // Unboxing makes any element other than exactly 1, including NaN, count as false
                // and ends the scan for that index; a null element would throw
                // NullPointerException.
                if (arrays[j].get(i) != 1) {
                    isTru = false;
                    break;
                }
            }
            if (isTru) {
                data.add(1.0);
            } else {
                data.add(0.0);
            }
        }
        return data;
    }
}
