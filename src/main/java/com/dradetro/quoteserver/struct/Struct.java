/*
 * Reflection-based binary codec that moves a subclass's public fields through a Netty ByteBuf in
 * little-endian form, in the order of their number prefixes. getSortedFields picks and orders the
 * fields; write, read and sizeof each walk that same list with the same width per type, so their
 * byte counts agree. Nested Struct fields and arrays are handled by recursion. No state is kept
 * between calls, and the field list is rebuilt by reflection on every call.
 */
package com.dradetro.quoteserver.struct;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Struct implements Serializable {

	private static final String TAG = "Struct";

	/**
	 * 解析对象包含的成员，再排序发送和读取。
	 * <p>
	 * 只取非静态、非final且名称含“_”的公有成员变量，按名称中第一个“_”之后的序号升序排列，
	 * 例如 _0_code、_1_nCount、_2_nPeriod。
	 */
	private List<Field> getSortedFields() {
		// getFields returns public fields only, inherited ones included, so private or package
		// fields never reach the wire.
		Field[] fileds = this.getClass().getFields();
		List<Field> lefs = new ArrayList<Field>();
		for (Field f : fileds) {
			int modifier = f.getModifiers();
			// 过滤掉静态变量和final
			if (Modifier.isStatic(modifier))
				continue;
			if (Modifier.isFinal(modifier))
				continue;
			if (!f.getName().contains("_")) {// 判断变量是否排序
				continue;
			}
			lefs.add(f);
		}

		Collections.sort(lefs, new Comparator<Field>() {

			@Override
			public int compare(Field o1, Field o2) {
				String name1 = o1.getName();
				String name2 = o2.getName();

				// "_12_m_nTimes9" splits into "", "12", "m", "nTimes9" and sorts as 12, after _2_
				// rather than between _1_ and _2_ as text order would put it. Any public field
				// with an underscore must therefore start with _N_; a name like m_x makes
				// Integer.valueOf throw.
				String[] split1 = name1.split("_");
				String[] split2 = name2.split("_");
				int ret1 = Integer.valueOf(split1[1]);
				int ret2 = Integer.valueOf(split2[1]);
				// Equal prefixes compare as 0. The sort is stable, so such fields keep the order
				// getFields returned, which the JDK does not specify.
				if (ret1 > ret2)
					return 1;
				else if (ret1 < ret2)
					return -1;
				else
					return 0;
			}
		});

		return lefs;
	}

	/**
	 * 对象序列化写入ByteBuf
	 * 
	 * @param buf
	 */
	public void write(ByteBuf buf) {
		try {
			List<Field> lefs = getSortedFields();
			Field f = null;
			for (int i = 0, len = lefs.size(); i < len; i++) {
				f = lefs.get(i);
				// ULong is tested first because it is neither a primitive nor a Struct, and the
				// object branch would write nothing for it. Its low 32 bits go out as four bytes.
				if (f.getType() == ULong.class) {
					ULong v = (ULong) (f.get(this));
					buf.writeIntLE((int) v.value);
				} else {
					// Primitive classes print as their bare keyword, such as int. Reference types
					// print as "class" plus their name and drop to the last branch.
					String t = f.getType().toString();
					// 以下的值都要快速判断
					if (t.equalsIgnoreCase("byte")) {
						buf.writeByte(f.getByte(this));
					} else if (t.equalsIgnoreCase("short")) {
						buf.writeShortLE(f.getShort(this));
					} else if (t.equalsIgnoreCase("int")) {
						buf.writeIntLE(f.getInt(this));
					} else if (t.equalsIgnoreCase("long")) {
						// long fields carry only 32 bits: 3000000000 goes out as its low four
						// bytes, and read sign-extends them back to -1294967296.
						buf.writeIntLE((int) f.getLong(this));
					} else if (t.equalsIgnoreCase("float")) {
						buf.writeFloatLE(f.getFloat(this));
					} else if (t.equalsIgnoreCase("double")) {
						buf.writeDoubleLE(f.getDouble(this));
					} else if (t.equalsIgnoreCase("char")) {
						// char在Java里面为两个字节，但网络接口中均为一个字节，所以强转，下同
						buf.writeByte((byte) f.getChar(this));
					} else if (t.equalsIgnoreCase("boolean")) {
						buf.writeBoolean(f.getBoolean(this));
					} else {
						Object obj = f.get(this);

						// A null non-array field makes obj.getClass() throw. The catch below then
						// prints it and leaves the rest of the record unwritten.
						if (obj instanceof Struct) {
							((Struct) obj).write(buf);
						} else if (obj.getClass().isArray()) {
							int length = Array.getLength(obj);
							for (int j = 0; j < length; j++) {
								Object object = Array.get(obj, j);
								// A null slot gets a fresh component instance cast to Struct, so
								// such arrays must hold Struct subclasses with a no-argument
								// constructor. The new element writes its defaults but is not
								// stored.
								if (object == null) {
									Class<?> cls = f.getType().getComponentType();
									object = (Struct) cls.newInstance();
								}
								if (object instanceof Struct) {
									((Struct) object).write(buf);
								} else if (object instanceof Byte) {
									buf.writeByte(Array.getByte(obj, j));
								} else if (object instanceof Short) {
									buf.writeShortLE(Array.getShort(obj, j));
								} else if (object instanceof Integer) {
									buf.writeIntLE(Array.getInt(obj, j));
								} else if (object instanceof Long) {
									buf.writeIntLE((int) Array.getLong(obj, j));
								} else if (object instanceof Float) {
									buf.writeFloatLE(Array.getFloat(obj, j));
								} else if (object instanceof Double) {
									buf.writeDoubleLE(Array.getDouble(obj, j));
								} else if (object instanceof Character) {
									buf.writeByte((byte) Array.getChar(obj, j));
								} else if (object instanceof Boolean) {
									buf.writeBoolean(Array.getBoolean(obj, j));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures are only printed, so buf may hold a partly written record.
			e.printStackTrace();
		}
	}

	/**
	 * 从ByteBuf 反序列化给对象赋值
	 * 
	 * @param buf
	 */
	public void read(ByteBuf buf) {
		// Same field order as write. A failure, such as a buffer shorter than the record, is
		// rethrown unchecked and leaves the later fields unchanged.
		try {
			List<Field> lefs = getSortedFields();
			Field f = null;
			for (int i = 0, len = lefs.size(); i < len; i++) {
				f = lefs.get(i);
				// A new ULong replaces the field each time, and readUnsignedIntLE keeps the value
				// in 0 to 4294967295.
				if (f.getType() == ULong.class) {
					ULong v = new ULong();
					v.value = buf.readUnsignedIntLE();
					f.set(this, v);
				} else {

					String t = f.getType().toString();
					// 以下的值都要快速判断
					if (t.equalsIgnoreCase("byte")) {
						f.setByte(this, buf.readByte());
					} else if (t.equalsIgnoreCase("short")) {
						f.setShort(this, buf.readShortLE());
					} else if (t.equalsIgnoreCase("int")) {
						f.setInt(this, buf.readIntLE());
					} else if (t.equalsIgnoreCase("long")) {
						f.setLong(this, buf.readIntLE());
					} else if (t.equalsIgnoreCase("float")) {
						f.setFloat(this, buf.readFloatLE());
					} else if (t.equalsIgnoreCase("double")) {
						f.setDouble(this, buf.readDoubleLE());
					} else if (t.equalsIgnoreCase("char")) {
						// The cast sign-extends, so a byte of -1 becomes char 0xFFFF.
						f.setChar(this, (char) buf.readByte());
					} else if (t.equalsIgnoreCase("boolean")) {
						f.setBoolean(this, buf.readBoolean());
					} else {
						Object obj = f.get(this);

						// Nested objects are filled in place, so the field must already hold an
						// instance, as the subclasses' initializers provide.
						if (obj instanceof Struct) {
							((Struct) obj).read(buf);
						} else if (obj.getClass().isArray()) {
							int length = Array.getLength(obj);
							for (int j = 0; j < length; j++) {
								Object object = Array.get(obj, j);
								if (object == null) {
									Class<?> cls = f.getType().getComponentType();
									object = (Struct) cls.newInstance();
								}

								// Unlike write, Struct elements are tested last here. A null slot
								// gets a new instance, which is read and then stored back with
								// Array.set.
								if (object instanceof Byte) {
									Array.set(obj, j, buf.readByte());
								} else if (object instanceof Short) {
									Array.set(obj, j, buf.readShortLE());
								} else if (object instanceof Integer) {
									Array.set(obj, j, buf.readIntLE());
								} else if (object instanceof Long) {
									Array.set(obj, j, buf.readIntLE());
								} else if (object instanceof Float) {
									Array.set(obj, j, buf.readFloatLE());
								} else if (object instanceof Double) {
									Array.set(obj, j, buf.readDoubleLE());
								} else if (object instanceof Character) {
									Array.set(obj, j, (char) buf.readByte());
								} else if (object instanceof Boolean) {
									Array.set(obj, j, buf.readBoolean());
								} else if (object instanceof Struct) {
									((Struct) object).read(buf);
									Array.set(obj, j, object);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sums the widths write would produce over the same sorted fields. On failure it prints the
	 * exception and returns the count reached so far; for StockTypeName the 20-byte array gives
	 * 20.
	 */
	public int sizeof() {
		int count = 0;
		try {

			List<Field> lefs = getSortedFields();
			Field f = null;
			for (int i = 0, len = lefs.size(); i < len; i++) {
				f = lefs.get(i);
				if (f.getType() == ULong.class) {
					count += 4;
				} else {

					String t = f.getType().toString();
					// 以下的值都要快速判断
					if (t.equalsIgnoreCase("byte")) {
						count += 1;
					} else if (t.equalsIgnoreCase("short")) {
						count += 2;
					} else if (t.equalsIgnoreCase("int")) {
						count += 4;
					} else if (t.equalsIgnoreCase("long")) {
						// Four, not eight, to match the 32-bit form that write and read use for
						// long.
						count += 4;
					} else if (t.equalsIgnoreCase("float")) {
						count += 4;
					} else if (t.equalsIgnoreCase("double")) {
						count += 8;
					} else if (t.equalsIgnoreCase("char")) {
						count += 1;
					} else if (t.equalsIgnoreCase("boolean")) {
						count += 1;
					} else {
						Object obj = f.get(this);

						if (obj instanceof Struct) {
							count += ((Struct) obj).sizeof();
						} else if (obj.getClass().isArray()) {
							int length = Array.getLength(obj);
							for (int j = 0; j < length; j++) {
								Object object = Array.get(obj, j);
								if (object == null) {
									Class<?> cls = f.getType().getComponentType();
									object = (Struct) cls.newInstance();
								}
								if (object instanceof Struct) {
									count += ((Struct) object).sizeof();
								} else if (object instanceof Byte) {
									count += 1;
								} else if (object instanceof Short) {
									count += 2;
								} else if (object instanceof Integer) {
									count += 4;
								} else if (object instanceof Long) {
									count += 4;
								} else if (object instanceof Float) {
									count += 4;
								} else if (object instanceof Double) {
									count += 8;
								} else if (object instanceof Character) {
									count += 1;
								} else if (object instanceof Boolean) {
									count += 1;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}
}
