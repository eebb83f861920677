package com.google.android.gms.common;

final class bg$2
  extends bo
{
  bg$2(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected final byte[] azk()
  {
    return m_2.kq("");
  }
}
