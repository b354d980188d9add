package com.obranor.hw.struct;

import java.io.Serializable;

//float m_fPGBL 配股比例
//float m_fPGJ  配股价
//float m_fSGBL 送股比例
//float m_fXJHL 现金红利(派息)
//long m_lDate 除权除息日
//char m_cMask 除权除息类型
public class ChuQuanData extends Struct  implements Serializable {
  	/**
  	 * m_fMulit and m_fAdd are absent from the list above; the other fields follow it in order.
  	 */
  	public float m_fPGBL;
  	public float m_fPGJ;
  	public float m_fSGBL;
  	public float m_fXJHL;
  	public float m_fMulit;
  	public float m_fAdd;
  	public long m_lDate;
  	public char m_cMask;
}
