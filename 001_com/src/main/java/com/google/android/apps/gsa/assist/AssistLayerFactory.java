package com.google.android.apps.gsa.assist;

import d.a.a_2;

/**
 * Holds fifteen providers of one shared type. The factory class must pass them in the same order
 * as this constructor, because a swapped pair still compiles.
 */
public class AssistLayerFactory {
  final a_2 providerOne;
  final a_2 providerTwo;
  final a_2 providerThree;
  final a_2 providerFour;
  final a_2 providerFive;
  final a_2 providerSix;
  final a_2 providerSeven;
  final a_2 providerEight;
  final a_2 providerNine;
  final a_2 providerTen;
  final a_2 providerEleven;
  final a_2 providerTwelve;
  final a_2 providerThirteen;
  final a_2 providerFourteen;
  final a_2 providerFifteen;

  /**
   * Arguments are stored as given, with no null checks.
   */
  public AssistLayerFactory(a_2 providerOne, a_2 providerTwo,
      a_2 providerThree, a_2 providerFour, a_2 providerFive,
      a_2 providerSix, a_2 providerSeven, a_2 providerEight,
      a_2 providerNine, a_2 providerTen, a_2 providerEleven,
      a_2 providerTwelve, a_2 providerThirteen,
      a_2 providerFourteen, a_2 providerFifteen) {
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
