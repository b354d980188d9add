/*
 * Lays out a server initialization request as a count and an alignment short, followed by thirteen
 * ServerCompare slots. Each slot is created eagerly, so every slot is non-null even when the
 * caller fills fewer. Every slot holds a bourse short, an alignment short and an int CRC, all zero
 * until set.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

/**
 * 请求初始化服务器的头数据。
 */
public class ReqInitSrv extends Struct implements Serializable{

	public short _0m_nSrvCompareSize;
	public short _1m_nAlignment;
	public ServerCompare _2m_sServerCompare1 = new ServerCompare();//类型1
	public ServerCompare _3m_sServerCompare2 = new ServerCompare();//类型2
	public ServerCompare _4m_sServerCompare3= new ServerCompare();//类型3
	public ServerCompare _5m_sServerCompare4= new ServerCompare();//类型4
	public ServerCompare _6m_sServerCompare5= new ServerCompare();//类型5
	public ServerCompare _7m_sServerCompare6 = new ServerCompare();//类型6
	public ServerCompare _8m_sServerCompare7 = new ServerCompare();//类型7
	public ServerCompare _9m_sServerCompare8= new ServerCompare();//类型8
	public ServerCompare _Am_sServerCompare9= new ServerCompare();//类型9
	public ServerCompare _Bm_sServerCompare10= new ServerCompare();//类型10
	public ServerCompare _Cm_sServerCompare11 = new ServerCompare();//类型11
	public ServerCompare _Dm_sServerCompare12 = new ServerCompare();//类型12
	public ServerCompare _Em_sServerCompare13= new ServerCompare();//类型13
}
