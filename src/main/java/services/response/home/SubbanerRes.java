package services.response.home;

/** A sub banner: the same fields as a main banner. */
public class SubbanerRes extends MainbannerRes {
}
