package app.anniversary;

/**
 * Abstract and holds only static int fields. The values are non-final, so they can be reassigned
 * at runtime and cannot serve as switch case labels. They run mostly in steps of one, but not
 * always: stringc - stringb = 3. Refer to each value by name rather than computing it from a
 * neighbour.
 */
public abstract class StringRes {
    public static int stringa = 2131689474;
    public static int stringb = 2131689475;
    public static int stringc = 2131689478;
    public static int stringd = 2131689479;
    public static int stringe = 2131689480;
    public static int stringf = 2131689481;
    public static int stringg = 2131689482;
    public static int stringh = 2131689483;
    public static int stringi = 2131689484;
    public static int stringj = 2131689485;
    public static int stringk = 2131689486;
    public static int stringl = 2131689487;
    public static int stringm = 2131689488;
    public static int stringn = 2131689489;
    public static int stringo = 2131689490;
    public static int stringp = 2131689491;
    public static int stringq = 2131689492;
    public static int stringr = 2131689493;
    public static int strings = 2131689494;
    public static int stringt = 2131689495;
    public static int stringu = 2131689496;
    public static int stringv = 2131689497;
    public static int stringw = 2131689498;
    public static int stringx = 2131689499;
    public static int stringy = 2131689500;
    public static int stringz = 2131689501;
    public static int stringA = 2131689502;
    public static int stringB = 2131689503;
    public static int stringC = 2131689504;
    public static int stringD = 2131689505;
    public static int stringE = 2131689506;
    public static int stringF = 2131689507;
    public static int stringG = 2131689508;
    public static int stringH = 2131689509;
    public static int stringI = 2131689510;
    public static int stringJ = 2131689511;
    public static int stringK = 2131689512;
    public static int stringL = 2131689513;
    public static int stringM = 2131689514;
    public static int stringN = 2131689515;
    public static int stringO = 2131689516;
    public static int stringP = 2131689517;
    public static int stringQ = 2131689518;
    public static int stringR = 2131689519;
    public static int stringS = 2131689520;
    public static int stringT = 2131689521;
    public static int stringU = 2131689522;
    public static int stringV = 2131689523;
    public static int stringW = 2131689524;
    public static int stringX = 2131689525;
    public static int stringY = 2131689526;
    public static int stringZ = 2131689527;
    public static int stringa0 = 2131689528;
    public static int stringb0 = 2131689529;
    public static int stringc0 = 2131689530;
    public static int stringd0 = 2131689531;
    public static int stringe0 = 2131689532;
}
