/*
 * Registers the /challenge command with start, pause, resume, stop and test subcommands, and sends
 * each one to a static handler that calls the matching Etieschallengesmod method. Each handler
 * chooses between two chat messages based on that method's boolean result. The name set passed to
 * register only feeds tab completion for the start argument. Success or failure is shown to the
 * sender only through the message, because every handler returns 1.
 */
package mod.etie09.etieschallengesmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Set;

import mod.etie09.etieschallengesmod.Etieschallengesmod;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ChallengeCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher, Set<String> challengeNames) {
        dispatcher.register(
                class_2170.method_9247("challenge")
                        .then(class_2170.method_9247("start")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .suggests((context, builder) -> {
                                            // Completion suggests every name that begins with the
                                            // typed prefix, so empty input lists them all and "sp"
                                            // matches any name starting with "sp". Suggestions do
                                            // not limit input: any word reaches startChallenge.
                                            for (String name : challengeNames) {
                                                if (name.startsWith(builder.getRemaining())) {
                                                    builder.suggest(name);
                                                }
                                            }
                                            return builder.buildFuture();
                                        })
                                        .executes(ChallengeCommand::startChallenge)))
                        .then(class_2170.method_9247("pause")
                                .executes(ChallengeCommand::pauseChallenge))
                        .then(class_2170.method_9247("resume")
                                .executes(ChallengeCommand::resumeChallenge))
                        .then(class_2170.method_9247("stop")
                                .executes(ChallengeCommand::stopChallenge))
                        .then(class_2170.method_9247("test")
                                .executes(ChallengeCommand::testChallenge))
        );
    }
    private static int startChallenge(CommandContext<class_2168> context) {
        String name = StringArgumentType.getString(context, "name");
        // The name and the sending player are passed together, so whether the start succeeds is
        // decided entirely by Etieschallengesmod.startChallenge.
        class_3222 player = context.getSource().method_44023();
        if (Etieschallengesmod.startChallenge(name, player)) {
            context.getSource().method_45068(class_2561.method_43470("§aChallenge '" + name + "' wurde gestartet."));
        } else {
            // A single false result covers two causes, a challenge already running or an invalid
            // name, so the message cannot say which one happened.
            context.getSource().method_45068(class_2561.method_43470("§cChallenge konnte nicht gestartet werden: Eine Challenge läuft bereits oder der Name ist ungültig."));
        }
        // The command reports 1 even when the start failed.
        return 1;
    }

    private static int pauseChallenge(CommandContext<class_2168> context) {
        if (Etieschallengesmod.pauseChallenge()) {
            context.getSource().method_45068(class_2561.method_43470("Die Challenge wurde pausiert."));
        } else {
            // This branch runs whenever pauseChallenge returns false, and the message reads this
            // as no challenge running.
            context.getSource().method_45068(class_2561.method_43470("Es läuft keine Challenge, die pausiert werden könnte."));
        }
        return 1;
    }

    private static int resumeChallenge(CommandContext<class_2168> context) {
        if (Etieschallengesmod.resumeChallenge()) {
            context.getSource().method_45068(class_2561.method_43470("Die Challenge wurde fortgesetzt."));
        } else {
            // This message treats a false result as there being no paused challenge to resume.
            context.getSource().method_45068(class_2561.method_43470("Es läuft keine pausierte Challenge, die fortgesetzt werden könnte."));
        }
        return 1;
    }

    private static int stopChallenge(CommandContext<class_2168> context) {
        if (Etieschallengesmod.stopChallenge()) {
            context.getSource().method_45068(class_2561.method_43470("Die Challenge wurde gestoppt."));
        } else {
            context.getSource().method_45068(class_2561.method_43470("Es läuft keine Challenge, die gestoppt werden könnte."));
        }
        return 1;
    }

    private static int testChallenge(CommandContext<class_2168> context) {
        if (Etieschallengesmod.testChallenge()) {
            // The message reports that the waiting time was skipped, which assumes testChallenge
            // did that when it returned true.
            context.getSource().method_45068(class_2561.method_43470("Challenge-Test: Wartezeit übersprungen."));
        } else {
            context.getSource().method_45068(class_2561.method_43470("Keine laufende Challenge zum Testen."));
        }
        return 1;
    }
}
