package com.google.android.gms.common;

final class bi$2
  extends bo
{
  bi$2(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected final byte[] azk()
  {
    return m_2.kq("");
  }
}
