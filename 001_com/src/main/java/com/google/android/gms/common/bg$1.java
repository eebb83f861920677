package com.google.android.gms.common;

final class bg$1
  extends bo
{
  bg$1(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected final byte[] azk()
  {
    return m_2.kq("");
  }
}
