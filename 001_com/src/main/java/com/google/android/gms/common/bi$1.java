package com.google.android.gms.common;

final class bi$1
  extends bo
{
  bi$1(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected final byte[] azk()
  {
    return m_2.kq("");
  }
}
