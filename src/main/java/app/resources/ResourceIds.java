package app.resources;

/**
 * Compile-time int constants. Callers inline these values, so changing one needs a rebuild of
 * every user. Each letter has a base constant and a "0" constant. Only L has "1" constants, and
 * only for A through V. All values are distinct, with the base L, base U, L0, U0 and L1 groups in
 * separate ascending runs, so any two can sit together as switch labels. Adding a constant means
 * keeping its value unique across the whole class.
 */
public final class ResourceIds
{
    public static final int resIdLA = 2131296259;

    public static final int resIdLA0 = 2131296495;

    public static final int resIdLA1 = 2131296553;

    public static final int resIdLB = 2131296299;

    public static final int resIdLB0 = 2131296496;

    public static final int resIdLB1 = 2131296554;

    public static final int resIdLC = 2131296300;

    public static final int resIdLC0 = 2131296497;

    public static final int resIdLC1 = 2131296555;

    public static final int resIdLD = 2131296301;

    public static final int resIdLD0 = 2131296498;

    public static final int resIdLD1 = 2131296556;

    public static final int resIdLE = 2131296302;

    public static final int resIdLE0 = 2131296499;

    public static final int resIdLE1 = 2131296557;

    public static final int resIdLF = 2131296303;

    public static final int resIdLF0 = 2131296500;

    public static final int resIdLF1 = 2131296558;

    public static final int resIdLG = 2131296310;

    public static final int resIdLG0 = 2131296501;

    public static final int resIdLG1 = 2131296559;

    public static final int resIdLH = 2131296311;

    public static final int resIdLH0 = 2131296502;

    public static final int resIdLH1 = 2131296561;

    public static final int resIdLI = 2131296312;

    public static final int resIdLI0 = 2131296503;

    public static final int resIdLI1 = 2131296563;

    public static final int resIdLJ = 2131296313;

    public static final int resIdLJ0 = 2131296504;

    public static final int resIdLJ1 = 2131296565;

    public static final int resIdLK = 2131296315;

    public static final int resIdLK0 = 2131296505;

    public static final int resIdLK1 = 2131296566;

    public static final int resIdLL = 2131296316;

    public static final int resIdLL0 = 2131296506;

    public static final int resIdLL1 = 2131296567;

    public static final int resIdLM = 2131296317;

    public static final int resIdLM0 = 2131296507;

    public static final int resIdLM1 = 2131296568;

    public static final int resIdLN = 2131296319;

    public static final int resIdLN0 = 2131296508;

    public static final int resIdLN1 = 2131296569;

    public static final int resIdLO = 2131296320;

    public static final int resIdLO0 = 2131296509;

    public static final int resIdLO1 = 2131296570;

    public static final int resIdLP = 2131296321;

    public static final int resIdLP0 = 2131296510;

    public static final int resIdLP1 = 2131296572;

    public static final int resIdLQ = 2131296322;

    public static final int resIdLQ0 = 2131296511;

    public static final int resIdLQ1 = 2131296693;

    public static final int resIdLR = 2131296324;

    public static final int resIdLR0 = 2131296512;

    public static final int resIdLR1 = 2131296694;

    public static final int resIdLS = 2131296325;

    public static final int resIdLS0 = 2131296513;

    public static final int resIdLS1 = 2131296695;

    public static final int resIdLT = 2131296326;

    public static final int resIdLT0 = 2131296514;

    public static final int resIdLT1 = 2131296696;

    public static final int resIdLU = 2131296327;

    public static final int resIdLU0 = 2131296515;

    public static final int resIdLU1 = 2131296775;

    public static final int resIdLV = 2131296328;

    public static final int resIdLV0 = 2131296516;

    public static final int resIdLV1 = 2131296808;

    public static final int resIdLW = 2131296329;

    public static final int resIdLW0 = 2131296517;

    public static final int resIdLX = 2131296330;

    public static final int resIdLX0 = 2131296518;

    public static final int resIdLY = 2131296331;

    public static final int resIdLY0 = 2131296519;

    public static final int resIdLZ = 2131296332;

    public static final int resIdLZ0 = 2131296520;

    public static final int resIdUA = 2131296333;

    public static final int resIdUA0 = 2131296521;

    public static final int resIdUB = 2131296334;

    public static final int resIdUB0 = 2131296522;

    public static final int resIdUC = 2131296335;

    public static final int resIdUC0 = 2131296523;

    public static final int resIdUD = 2131296336;

    public static final int resIdUD0 = 2131296524;

    public static final int resIdUE = 2131296338;

    public static final int resIdUE0 = 2131296525;

    public static final int resIdUF = 2131296339;

    public static final int resIdUF0 = 2131296526;

    public static final int resIdUG = 2131296340;

    public static final int resIdUG0 = 2131296528;

    public static final int resIdUH = 2131296341;

    public static final int resIdUH0 = 2131296529;

    public static final int resIdUI = 2131296342;

    public static final int resIdUI0 = 2131296530;

    public static final int resIdUJ = 2131296355;

    public static final int resIdUJ0 = 2131296531;

    public static final int resIdUK = 2131296356;

    public static final int resIdUK0 = 2131296532;

    public static final int resIdUL = 2131296467;

    public static final int resIdUL0 = 2131296534;

    public static final int resIdUM = 2131296470;

    public static final int resIdUM0 = 2131296535;

    public static final int resIdUN = 2131296471;

    public static final int resIdUN0 = 2131296536;

    public static final int resIdUO = 2131296483;

    public static final int resIdUO0 = 2131296537;

    public static final int resIdUP = 2131296484;

    public static final int resIdUP0 = 2131296538;

    public static final int resIdUQ = 2131296485;

    public static final int resIdUQ0 = 2131296539;

    public static final int resIdUR = 2131296486;

    public static final int resIdUR0 = 2131296540;

    public static final int resIdUS = 2131296487;

    public static final int resIdUS0 = 2131296541;

    public static final int resIdUT = 2131296488;

    public static final int resIdUT0 = 2131296544;

    public static final int resIdUU = 2131296489;

    public static final int resIdUU0 = 2131296545;

    public static final int resIdUV = 2131296490;

    public static final int resIdUV0 = 2131296548;

    public static final int resIdUW = 2131296491;

    public static final int resIdUW0 = 2131296549;

    public static final int resIdUX = 2131296492;

    public static final int resIdUX0 = 2131296550;

    public static final int resIdUY = 2131296493;

    public static final int resIdUY0 = 2131296551;

    public static final int resIdUZ = 2131296494;

    public static final int resIdUZ0 = 2131296552;

    public static final int textView73 = com.talnedor.biz.R.id.textView73;

    public static final int button22 = com.talnedor.biz.R.id.button22;

    public static final int button23 = com.talnedor.biz.R.id.button23;

    public static final int resetButton = com.talnedor.biz.R.id.resetButton;
}
