// Stand-in for PolyScope's RobotIdentification: the robot's serial number, here the system property robot.serial.
package com.ur.polyscope.robot.configuration.robotidentification;

public class RobotIdentification {

    public SerialNumber getSerialNumber() {
        return new SerialNumber(System.getProperty("robot.serial", ""));
    }

    public static final class SerialNumber {

        private final String serialNumber;

        SerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }
}
