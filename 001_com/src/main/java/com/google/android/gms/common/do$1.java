package com.google.android.gms.common;

final class do$1
  extends bo
{
  do$1(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected final byte[] azk()
  {
    return m_2.kq("");
  }
}
