package com.google.android.gms.common;

final class do$2
  extends bo
{
  do$2(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected final byte[] azk()
  {
    return m_2.kq("");
  }
}
