package com.google.android.apps.gsa.assist;

import a.a.d_2;

import d.a.a_2;

public final class AssistLayerFactory_Factory implements d_2 {
  private final a_2 providerOne;
  private final a_2 providerTwo;
  private final a_2 providerThree;
  private final a_2 providerFour;
  private final a_2 providerFive;
  private final a_2 providerSix;
  private final a_2 providerSeven;
  private final a_2 providerEight;
  private final a_2 providerNine;
  private final a_2 providerTen;
  private final a_2 providerEleven;
  private final a_2 providerTwelve;
  private final a_2 providerThirteen;
  private final a_2 providerFourteen;
  private final a_2 providerFifteen;

  /**
   * Builds a new AssistLayerFactory on every call; nothing is cached.
   */
  @Override
  public final Object get() {
    // Arguments are positional and share one type, so this order must match the constructor
    // exactly or providers land in the wrong fields without any error.
    return new AssistLayerFactory(this.providerOne, this.providerTwo, this.providerThree,
        this.providerFour, this.providerFive, this.providerSix, this.providerSeven, this.providerEight,
            this.providerNine, this.providerTen, this.providerEleven, this.providerTwelve,
        this.providerThirteen, this.providerFourteen, this.providerFifteen);
  }

  public AssistLayerFactory_Factory(a_2 providerOne,
      a_2 providerTwo, a_2 providerThree, a_2 providerFour,
      a_2 providerFive, a_2 providerSix, a_2 providerSeven,
      a_2 providerEight, a_2 providerNine, a_2 providerTen,
      a_2 providerEleven, a_2 providerTwelve,
      a_2 providerThirteen, a_2 providerFourteen,
      a_2 providerFifteen) {
    this.providerOne = providerOne;
    this.providerTwo = providerTwo;
    this.providerThree = providerThree;
    this.providerFour = providerFour;
    this.providerFive = providerFive;
    this.providerSix = providerSix;
    this.providerSeven = providerSeven;
    this.providerEight = providerEight;
    this.providerNine = providerNine;
    this.providerTen = providerTen;
    this.providerEleven = providerEleven;
    this.providerTwelve = providerTwelve;
    this.providerThirteen = providerThirteen;
    this.providerFourteen = providerFourteen;
    this.providerFifteen = providerFifteen;
  }
}
