/*
 * Maps Java objects to a packed little-endian binary layout over Netty ByteBufs by reflection. A
 * subclass declares public, non-static, non-final fields whose names carry an integer after the
 * first underscore, and getSortedFields orders them by that integer. write, read and sizeof all
 * walk that same ordered list, so they agree on the layout. No padding is added: byte, char and
 * boolean take 1 byte, short 2, int, float, long and ULong 4, and double 8. Nested Struct fields
 * recurse, and arrays are handled element by element.
 */
package com.obranor.hw.struct;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Struct implements Serializable {

    private static final String TAG = Struct.class.getSimpleName();

    /**
     * 获取类成员变量，以变量名中下划线后的数字正序排序
     */
    private List<Field> getSortedFields() {
        // getFields returns only public fields, including inherited ones, so private or
        // package-private fields never take part in the layout.
        Field[] fields = this.getClass().getFields();
        List<Field> fieldList = new ArrayList<>();
        for(Field field: fields) {
            int modifiers = field.getModifiers();
            // Static and final fields, such as subclass constants, are dropped so they add no
            // bytes.
            if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {  //非静态 非常量
                // Only names containing an underscore are kept; the text between the first and
                // second underscore must parse as an integer, or the sort below throws.
                if (field.getName().contains("_")) {
                    fieldList.add(field);
                }
            }
        }
        // Collections.sort is stable, so fields sharing a number keep the order getFields
        // returned, and the JVM does not specify that order.
        Collections.sort(fieldList, (Field a, Field b) -> {
            // For "_12_m_lDate", split gives ["", "12", "m", "lDate"], so index 1 holds 12 because
            // of the leading underscore.
            int va = Integer.valueOf(a.getName().split("_")[1]);
            int vb = Integer.valueOf(b.getName().split("_")[1]);
            if(va > vb) {
                return 1;
            }
            if(va < vb) {
                return -1;
            }
            return 0;
        });
        return fieldList;
    }

    /**
     * Writes fields back to back in sorted order. Any exception, such as a null nested field, is
     * rethrown unchecked, and the buffer may already hold a partly written record.
     */
    public void write(ByteBuf buf) {
        try {
            // The field list is rebuilt by reflection on every call, including each recursive call
            // for a nested Struct.
            List<Field> fieldList = getSortedFields();
            for (Field field: fieldList) {
                if(field.getType() == ULong.class) {
                    // 4 bytes, the width read and sizeof use.
                    ULong ulong = (ULong) field.get(this);
                    // The cast keeps the low 32 bits, so a value of 4294967295 goes out as FF FF
                    // FF FF.
                    buf.writeIntLE((int) ulong.value);
                } else {
                    // Class.toString gives the bare name ("int") only for primitive types; object
                    // types read "class ..." and fall through to the else branch, and so do boxed
                    // fields such as Integer.
                    String name = field.getType().toString();
                    if (name.equalsIgnoreCase("byte")) {
                        buf.writeByte(field.getByte(this));
                    } else if (name.equalsIgnoreCase("short")) {
                        buf.writeShortLE(field.getShort(this));
                    } else if (name.equalsIgnoreCase("int")) {
                        buf.writeIntLE(field.getInt(this));
                    } else if (name.equalsIgnoreCase("long")) {
                        // Only the low 32 bits of a long are written, so 0x100000001L goes out as
                        // 1.
                        buf.writeIntLE((int) field.getLong(this));
                    } else if (name.equalsIgnoreCase("float")) {
                        buf.writeFloatLE(field.getFloat(this));
                    } else if (name.equalsIgnoreCase("double")) {
                        buf.writeDoubleLE(field.getDouble(this));
                    } else if (name.equalsIgnoreCase("char")) {
                        buf.writeByte(field.getChar(this));
                    } else if (name.equalsIgnoreCase("boolean")) {
                        buf.writeBoolean(field.getBoolean(this));
                    } else {
                        // A Struct recurses and an array is written element by element; any other
                        // object, such as a String or a boxed number, writes no bytes.
                        Object o = field.get(this);
                        if(o instanceof Struct) {
                            Struct v = (Struct) o;
                            v.write(buf);
                        } else if(o.getClass().isArray()) {
                            int size = Array.getLength(o);
                            for (int i = 0; i < size; i++) {
                                Object go = Array.get(o, i);
                                // Object arrays start with null slots, so a fresh component
                                // instance is built to emit default bytes; the slot itself stays
                                // null. This needs a Struct component type with a public
                                // no-argument constructor.
                                if (go == null) {
                                    Class<?> cls1 = field.getType().getComponentType();
                                    Struct v1 = (Struct) cls1.newInstance();
                                    go = v1;
                                }

                                if (go instanceof Struct) {
                                    Struct gv = (Struct) go;
                                    gv.write(buf);
                                } else if (go instanceof Byte) {
                                    buf.writeByte(Array.getByte(o, i));
                                } else if (go instanceof Short) {
                                    buf.writeShortLE(Array.getShort(o, i));
                                } else if (go instanceof Integer) {
                                    buf.writeIntLE(Array.getInt(o, i));
                                } else if (go instanceof Long) {
                                    buf.writeIntLE((int) Array.getLong(o, i));
                                } else if (go instanceof Float) {
                                    buf.writeFloatLE(Array.getFloat(o, i));
                                } else if (go instanceof Double) {
                                    buf.writeDoubleLE(Array.getDouble(o, i));
                                } else if (go instanceof Character) {
                                    buf.writeByte(Array.getChar(o, i));
                                } else if (go instanceof Boolean) {
                                    buf.writeBoolean(Array.getBoolean(o, i));
                                }
                            }
                        }
                    }
                }
            }
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fills fields from buf in sorted order. A short buffer or any other exception is rethrown
     * unchecked; earlier fields may already be set while later ones keep their old values.
     */
    public void read(ByteBuf buf) {
        // Nested objects must already exist, because read fills them in place; an array's length
        // therefore comes from its field initializer.
        try {
           List<Field> fieldList = getSortedFields();
            for (Field field: fieldList) {
                if(field.getType() == ULong.class) {
                    // A new ULong replaces whatever the field held, and the unsigned read keeps
                    // 0..4294967295.
                    ULong ulong = new ULong();
                    ulong.value = buf.readUnsignedIntLE();
                    field.set(this, ulong);
                } else {
                    String name = field.getType().toString();
                    if (name.equalsIgnoreCase("byte")) {
                        field.setByte(this, buf.readByte());
                    } else if (name.equalsIgnoreCase("short")) {
                        field.setShort(this, buf.readShortLE());
                    } else if (name.equalsIgnoreCase("int")) {
                        field.setInt(this, buf.readIntLE());
                    } else if (name.equalsIgnoreCase("long")) {
                        // The 4 bytes are read unsigned, so FF FF FF FF becomes 4294967295,
                        // matching the low 32 bits that write sends.
                        field.setLong(this, buf.readUnsignedIntLE());
                    } else if (name.equalsIgnoreCase("float")) {
                        field.setFloat(this, buf.readFloatLE());
                    } else if (name.equalsIgnoreCase("double")) {
                        field.setDouble(this, buf.readDoubleLE());
                    } else if (name.equalsIgnoreCase("char")) {
                        // The byte is sign-extended before the cast, so 0x41 gives 'A' while 0xC4
                        // gives char 0xFFC4.
                        field.setChar(this, (char) buf.readByte());
                    } else if (name.equalsIgnoreCase("boolean")) {
                        field.setBoolean(this, buf.readBoolean());
                    } else {
                        // A null nested field throws at o.getClass(), and earlier fields keep what
                        // was already read.
                        Object o = field.get(this);
                        if(o instanceof Struct) {
                            ((Struct) o).read(buf);
                        } else if (o.getClass().isArray()) {
                            int size = Array.getLength(o);
                            for (int i = 0; i < size; i++) {
                                Object go = Array.get(o, i);
                                // Null Struct slots get a new instance, which is read below and
                                // then stored into the array.
                                if(go == null) {
                                    Class<?> cls1 = field.getType().getComponentType();
                                    Object os = (Struct) cls1.newInstance();
                                    go = os;
                                }
                                if (go instanceof Byte) {
                                    byte v = buf.readByte();
                                    Array.set(o, i, v);
                                } else if (go instanceof Short) {
                                    Array.set(o, i, buf.readShortLE());
                                } else if (go instanceof Integer) {
                                    Array.set(o, i, buf.readIntLE());
                                } else if (go instanceof Long) {
                                    // Long array elements are read signed, unlike a long field, so
                                    // FF FF FF FF stores -1.
                                    Array.set(o, i, buf.readIntLE());  //按4字节读取
                                } else if (go instanceof Float) {
                                    Array.set(o, i, buf.readFloatLE());
                                } else if (go instanceof Double) {
                                    Array.set(o, i, buf.readDoubleLE());
                                } else if (go instanceof Character) {
                                    Array.set(o, i, (char) buf.readByte());
                                } else if (go instanceof Boolean) {
                                    Array.set(o, i, buf.readBoolean());
                                } else if (go instanceof Struct) {
                                    Struct gov = (Struct) go;
                                    gov.read(buf);
                                    // Storing back is what fills a slot that started null.
                                    Array.set(o, i, gov);
                                }
                            }
                        }
                    }
                }
            }
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * struct类长度，所有变量总字节数
     */
    public int sizeof() {
        // Counts the same widths write emits, over the same sorted field list.
        int size = 0;
        try {
            List<Field> fieldList = getSortedFields();
            for (Field field: fieldList) {
                if(field.getType() == ULong.class) {
                    size += 4;
                } else {
                    String name = field.getType().toString();
                    if (name.equalsIgnoreCase("byte")) {
                        size += 1;
                    } else if (name.equalsIgnoreCase("short")) {
                        size += 2;
                    } else if (name.equalsIgnoreCase("int")) {
                        size += 4;
                    } else if (name.equalsIgnoreCase("long")) {
                        size += 4;
                    } else if (name.equalsIgnoreCase("float")) {
                        size += 4;
                    } else if (name.equalsIgnoreCase("double")) {
                        size += 8;
                    } else if (name.equalsIgnoreCase("char")) {
                        size += 1;
                    } else if (name.equalsIgnoreCase("boolean")) {
                        size += 1;
                    } else {
                        // Arrays count each element, so a char[128] adds 128 and a StockType[60]
                        // adds 60 times one StockType's size.
                        Object o = field.get(this);
                        if(o instanceof Struct) {
                            Struct v = (Struct) o;
                            size += v.sizeof();
                        } else if(o.getClass().isArray()) {
                            int size1 = Array.getLength(o);
                            for (int i = 0; i < size1; i++) {
                                Object go = Array.get(o, i);
                                // Null slots are measured on a throwaway instance, so an unfilled
                                // object array still counts its full length.
                                if(go == null) {
                                    Class<?> cls1 = field.getType().getComponentType();
                                    Object os = (Struct) cls1.newInstance();
                                    go = os;
                                }
                                if (go instanceof Struct) {
                                    Struct v1 = (Struct) go;
                                    size += v1.sizeof();
                                } else if (go instanceof Byte) {
                                    size += 1;
                                } else if (go instanceof Short) {
                                    size += 2;
                                } else if (go instanceof Integer) {
                                    size += 4;
                                } else if (go instanceof Long) {
                                    size += 4;
                                } else if (go instanceof Float) {
                                    size += 4;
                                } else if (go instanceof Double) {
                                    size += 8;
                                } else if (go instanceof Character) {
                                    size += 1;
                                } else if(go instanceof Boolean) {
                                    size += 1;
                                }
                            }
                        }
                    }
                }
            }
        } catch(Exception e) {
            // Unlike write and read, any exception is only printed here, and the sum reached so
            // far is returned; a null nested field makes it stop early instead of throwing.
            e.printStackTrace();
        }
        return size;
    }
}
