/*
 * Public-field holder of a DataHead followed by an int _2_m_nSize, with a toString that prints
 * both for logging.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class AnsStockTick extends Struct implements Serializable {

    public DataHead _1_m_dhHead = new DataHead();        /*!< 数据头*/
    public int _2_m_nSize;                /*!< 结构成员的数量*/

    @Override
    public String toString() {
        return "AnsStockTick{" +
                "_1_m_dhHead=" + _1_m_dhHead +
                ", _2_m_nSize=" + _2_m_nSize +
                '}';
    }
}
