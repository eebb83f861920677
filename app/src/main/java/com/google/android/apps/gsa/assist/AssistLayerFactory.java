/*
 * Holds fifteen untyped javax.inject providers as package-visible final fields, each assigned from
 * the constructor argument in the same position. The class defines no methods of its own, so
 * building anything from these providers is left to code that reads the fields.
 */
package com.google.android.apps.gsa.assist;

import javax.inject.Provider;

public class AssistLayerFactory {
  final Provider providerOne;
  final Provider providerTwo;
  final Provider providerThree;
  final Provider providerFour;
  final Provider providerFive;
  final Provider providerSix;
  final Provider providerSeven;
  final Provider providerEight;
  final Provider providerNine;
  final Provider providerTen;
  final Provider providerEleven;
  final Provider providerTwelve;
  final Provider providerThirteen;
  final Provider providerFourteen;
  final Provider providerFifteen;

  /**
   * Argument order matters: the nth argument becomes the field with the matching ordinal name, and
   * since all are raw Provider types, a swapped pair still compiles.
   */
  public AssistLayerFactory(Provider providerOne, Provider providerTwo,
      Provider providerThree, Provider providerFour, Provider providerFive,
      Provider providerSix, Provider providerSeven, Provider providerEight,
      Provider providerNine, Provider providerTen, Provider providerEleven,
      Provider providerTwelve, Provider providerThirteen,
      Provider providerFourteen, Provider providerFifteen) {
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
